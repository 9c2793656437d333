define(['greeting', 'data'], function (greeting, data) {
    return greeting(data.name);
});
