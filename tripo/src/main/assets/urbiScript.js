// Terms and privacy pages shown in the app: make the page fit the phone's width.
(function () {
    if (!document.querySelector('meta[name="viewport"]')) {
        var meta = document.createElement('meta');
        meta.name = 'viewport';
        meta.content = 'width=device-width, initial-scale=1';
        document.getElementsByTagName('HEAD')[0].appendChild(meta);
    }
})();
